package com.norratix.store.http;

public class HttpHelper  {
}
