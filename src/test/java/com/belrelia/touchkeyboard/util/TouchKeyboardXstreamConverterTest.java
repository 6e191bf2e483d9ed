/*
 * Round-trips a map of layouts through XStream with TouchKeyboardXstreamConverter registered.
 * Reading keys each Layout by its id, so the repeated abnt2 collapses into one entry; writing
 * emits one layout element per entry, and reading that output back gives the same keys.
 */
package com.belrelia.touchkeyboard.util;

import static org.junit.Assert.assertEquals;

import com.belrelia.touchkeyboard.configuration.Layout;
import com.thoughtworks.xstream.XStream;

import java.util.HashMap;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class TouchKeyboardXstreamConverterTest {

    @Test
    public void readsLayoutsKeyedByIdAndWritesOneNodeEach() {
        XStream xstream = new XStream();
        xstream.registerConverter(new TouchKeyboardXstreamConverter());
        xstream.alias("layouts", Map.class, HashMap.class);
        // XStream's security framework rejects types not allowed, so Layout must be permitted
        // before reading.
        xstream.allowTypes(new Class[] {Layout.class});

        Map<String, Layout> layouts = (Map<String, Layout>) xstream.fromXML("<layouts>"
                + "<layout><id>abnt2</id></layout><layout><id>numerico</id></layout>"
                + "<layout><id>abnt2</id></layout></layouts>");

        assertEquals(new TreeSet<String>(Arrays.asList("abnt2", "numerico")), layouts.keySet());
        assertEquals("numerico", layouts.get("numerico").getId());

        String xml = xstream.toXML(layouts);
        // With limit -1 trailing pieces are kept, so pieces minus one counts occurrences: two
        // entries give two.
        assertEquals(2, xml.split("<layout>", -1).length - 1);
        assertEquals(layouts.keySet(), ((Map<String, Layout>) xstream.fromXML(xml)).keySet());
    }
}
