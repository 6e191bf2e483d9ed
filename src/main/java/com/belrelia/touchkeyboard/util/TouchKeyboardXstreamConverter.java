/*
 * Converts a map of Layout objects keyed by id to and from XStream XML. Each value is written as
 * its own "layout" element and the keys are not written, so on reading, each layout's getId()
 * becomes its key again.
 */
package com.belrelia.touchkeyboard.util;

import com.belrelia.touchkeyboard.configuration.Layout;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public class TouchKeyboardXstreamConverter implements Converter {

    private static final String TAG_LAYOUT = "layout";

    /**
     * Claims every AbstractMap subclass, so once registered it handles every such map XStream
     * meets, not only layout maps.
     */
    public boolean canConvert(Class c) {
        return (AbstractMap.class.isAssignableFrom(c));
    }

    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {

        Map<String, Layout> map = (AbstractMap<String, Layout>) o;

        for (Map.Entry<String, Layout> entry : map.entrySet()) {

            writer.startNode(TAG_LAYOUT);
            context.convertAnother(entry.getValue());
            writer.endNode();
        }
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

        Map<String, Layout> map = new HashMap<String, Layout>();

        while (reader.hasMoreChildren()) {

            reader.moveDown();
            Layout layout = (Layout) context.convertAnother(reader, Layout.class);
            // A duplicate id replaces the earlier layout, so two layouts sharing an id leave one
            // entry.
            map.put(layout.getId(), layout);
            reader.moveUp();
        }

        return map;
    }
}
