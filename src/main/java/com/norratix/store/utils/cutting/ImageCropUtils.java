package com.norratix.store.utils.cutting;

public class ImageCropUtils  {
}
