package com.norratix.store.d;

public class ResourceLookup  {
}
