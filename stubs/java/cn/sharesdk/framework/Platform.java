// Stand-in for ShareSDK (cn.sharesdk, sharing to other services; not rebuilt): see README.
package cn.sharesdk.framework;

/** A service a share can go to. */
public class Platform {
    final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
