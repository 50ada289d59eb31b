package com.norratix.store;

public class ActivityStack  {
}
