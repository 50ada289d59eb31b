package com.norratix.store.service;

//空占位class

class EmptyPlaceholder {
}
