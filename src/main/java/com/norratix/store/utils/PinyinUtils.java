package com.norratix.store.utils;

public class PinyinUtils  {
}
