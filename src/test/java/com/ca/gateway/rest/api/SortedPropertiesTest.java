/*
 * Puts three keys in out of order and checks that store writes them sorted and that keys() starts
 * with the smallest key.
 */
package com.ca.gateway.rest.api;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class SortedPropertiesTest {

    @Test
    public void storesItsPropertiesSortedByKey() throws Exception {
        Properties props = new SortedProperties();
        props.put("folder.b", "2");
        props.put("service.a", "3");
        props.put("folder.a", "1");
        StringWriter out = new StringWriter();

        props.store(out, null);

        // Drops the comment lines, including the timestamp comment that store writes, and %n
        // matches the line separator store uses.
        String stored = out.toString().replaceAll("(?m)^#.*\\R", "");
        assertEquals(String.format("folder.a=1%nfolder.b=2%nservice.a=3%n"), stored);
        assertEquals("folder.a", Collections.list(props.keys()).get(0));
    }
}
