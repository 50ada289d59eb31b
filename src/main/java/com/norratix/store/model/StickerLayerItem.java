package com.norratix.store.model;

/**
 * A text ring layer ("text_ring"): a label drawn around the face in a font, size and style,
 * with its spacing, letter spacing and scroll speed.
 */
public class StickerLayerItem extends ElementInfo {
    String label = "";
    String fontName = "";
    String size = "24";
    String transform = "0";
    int spacing = 0;
    int letterSpacing = 0;
    int speed = 0;
    int style = 0;
    int layer = 0;

    public static StickerLayerItem copyOf(StickerLayerItem src) {
        StickerLayerItem item = src.copyCommon(new StickerLayerItem());
        item.setLabel(src.getLabel());
        item.setFontName(src.getFontName());
        item.setSize(src.getSize());
        item.setTransform(src.getTransform());
        item.spacing = src.getSpacing();
        item.letterSpacing = src.getLetterSpacing();
        item.speed = src.getSpeed();
        item.setStyle(src.style);
        item.setLayer(src.layer);
        return item;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    // 字体样式一栏显示并由 setFontName 写入同一个值
    public String getFontStyle() {
        return fontName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTransform() {
        return transform;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setPositionX(int x) {
        setX(x);
    }

    public void setPositionY(int y) {
        setY(y);
    }
}
