package com.norratix.store.utils.badge;

public class BadgeManager  {
}
