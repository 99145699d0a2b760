package com.lanlenex.fabhouse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlenex.fabhouse.utils.Tools;

import org.junit.Test;

/** The version check behind the update dialog compares the parts as numbers, most significant first. */
public class ToolsTest {

    @Test
    public void newerVersionIsFoundPartByPart() {
        assertTrue(Tools.compareTowVersion("1.5.2", "1.5.10"));
        assertTrue(Tools.compareTowVersion("1.5.2", "2.0.0"));
        assertFalse(Tools.compareTowVersion("1.10.0", "1.9.9"));
        assertFalse(Tools.compareTowVersion("1.5.2", "1.5.2"));
    }
}
