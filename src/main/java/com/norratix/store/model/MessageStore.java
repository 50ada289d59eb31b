package com.norratix.store.model;

public class MessageStore  {
}
