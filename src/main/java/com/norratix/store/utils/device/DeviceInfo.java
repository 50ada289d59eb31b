package com.norratix.store.utils.device;

/**
 * The name the request parameters use for DeviceProperties.
 */
public class DeviceInfo extends DeviceProperties {
}
