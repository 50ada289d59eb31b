package com.norratix.store.utils.device;

public class DeviceInfo  {
}
