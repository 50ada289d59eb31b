// Stand-in for LuaJava (org.keplerproject.luajava, which needs a native library): hands on to the served pure-Java Lua, luaj.
package org.keplerproject.luajava;

public final class LuaStateFactory {
    public static LuaState newLuaState() {
        return new LuaState();
    }
}
