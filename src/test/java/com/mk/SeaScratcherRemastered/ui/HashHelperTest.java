package com.mk.SeaScratcherRemastered.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// the backend checks the scratch and video requests against these hashes
public class HashHelperTest {
    @Test
    public void Md5IsLowerCaseHexWithItsZerosAndMd6IsTheMd5OfTheNumbersMd5() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashHelper.md5(""));
        assertEquals("dcfcd07e645d245babe887e5e2daa016", HashHelper.md6(0));
    }
}
