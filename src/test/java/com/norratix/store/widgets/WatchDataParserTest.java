/*
 * Round-trips a face's layers through the face file. The layers are written by
 * WatchFaceFileUtils.toJson into the default folder and read back by WatchDataParser. They are
 * then zipped under the id 777, the folder is reset, and the zip is extracted for a second parse.
 * The write and read sides use different accessors for one value (setFormat and getText,
 * setTextSize and getSize, setTimeout and getTextOption), so the test pins which setter feeds
 * which getter. Numbers set on x, width, size and radius come back as strings.
 */
package com.norratix.store.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norratix.store.model.DigitInfo;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageCondItem;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.StickerLayerItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.WatchFaceFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

/**
 * A face's layers saved as the editor saves them read back as the same layers. Its own sandbox
 * (instrumentedPackages) loads AppConfig afresh, whose face folder is fixed when first loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norratix.store.widgets")
public class WatchDataParserTest {

    @Test
    public void savedLayersParseBackInOrderWithTheirValues() {
        TextItem text = new TextItem();
        text.setHashKey("text");
        text.setIndex(1);
        text.setFormat("#DH#:#Dm#");
        text.setX(120);
        // The y is an expression string, written and read back unchanged.
        text.setY("#Ds#*2");
        text.setColor("#01bbd4");
        text.setTextSize(48);
        text.setFontFile("digital.ttf");

        ImageItem hand = new ImageItem();
        hand.setHashKey("image");
        hand.setImageFile("hour.png");
        hand.setWidth(320);
        hand.setHeight(320);
        hand.setScale("#Dh#*30+#Dm#*0.5");
        hand.setLayer(1);

        // An image with only its scale set, to show that a plain word as the scale survives the
        // trip.
        ImageItem dimmed = new ImageItem();
        dimmed.setHashKey("image");
        dimmed.setScale("level");

        ShapeItem shape = new ShapeItem();
        shape.setHashKey("shape");
        shape.setShapeType(4);
        shape.setSides(6);
        shape.setRadiusValue(90);
        shape.setTimeout(30);

        ImageCondItem cond = new ImageCondItem();
        cond.setHashKey("image_cond");
        cond.setTagValue(5);
        cond.setFlip(1);

        DigitInfo digit = new DigitInfo();
        digit.setHashKey("digit");
        digit.setLeadZero(false);

        // A text ring has no entry in the face file: it is left out.
        StickerLayerItem ring = new StickerLayerItem();
        ring.setHashKey("text_ring");

        // Seven layers go in. With the ring dropped, six come out in the order they were added.
        ArrayList<ElementInfo> layers = new ArrayList<ElementInfo>();
        layers.add(text);
        layers.add(ring);
        layers.add(hand);
        layers.add(dimmed);
        layers.add(shape);
        layers.add(cond);
        layers.add(digit);
        // initDefaultDir runs before toJson, which must return true for the write to count.
        WatchFaceFileUtils.initDefaultDir();
        assertTrue(WatchFaceFileUtils.toJson(layers));

        WatchDataParser parser = new WatchDataParser("default");
        ArrayList<ElementInfo> read = parser.getItems();
        // Seven written minus the text ring gives six.
        assertEquals(6, read.size());

        TextItem readText = (TextItem) read.get(0);
        assertEquals("#DH#:#Dm#", readText.getText());
        assertEquals("120", readText.getX());
        assertEquals("#Ds#*2", readText.getY());
        assertEquals("#01bbd4", readText.getColor());
        assertEquals("48", readText.getSize());
        assertEquals("digital.ttf", readText.getFontName());

        ImageItem readHand = (ImageItem) read.get(1);
        assertEquals("hour.png", readHand.getFileName());
        assertEquals("320", readHand.getWidth());
        assertEquals("#Dh#*30+#Dm#*0.5", readHand.getScale());
        assertEquals(1, readHand.getLayer());

        // Index 2 is the dimmed image, after the text and the hand.
        assertEquals("level", read.get(2).getScale());

        // The shape sits at index 3 because the ring left no entry.
        ShapeItem readShape = (ShapeItem) read.get(3);
        assertEquals(4, readShape.getShape());
        assertEquals(6, readShape.getSides());
        assertEquals("90", readShape.getRadius());
        assertEquals(30, readShape.getTextOption());

        ImageCondItem readCond = (ImageCondItem) read.get(4);
        assertEquals(5, readCond.getTagValue());
        assertEquals(1, readCond.getFlip());

        assertEquals(false, ((DigitInfo) read.get(5)).isLeadZero());

        // Zipped as the face's file, the folder emptied, then unzipped again to reopen it.
        assertTrue(WatchFaceFileUtils.zipWatchFace("777").endsWith("777.zip"));
        WatchFaceFileUtils.reset();
        // After reset, the face file under 777's folder must be gone, so the layers parsed next
        // can only have come from the extracted zip.
        assertFalse(new File(WatchFaceFileUtils.getFaceDir("777"), "watchface.json").exists());
        WatchFaceFileUtils.extractFace("777");
        ArrayList<ElementInfo> reopened = new WatchDataParser("777").getItems();
        // The reopened face must again hold six layers with the text first.
        assertEquals(6, reopened.size());
        assertEquals("#DH#:#Dm#", ((TextItem) reopened.get(0)).getText());
    }
}
