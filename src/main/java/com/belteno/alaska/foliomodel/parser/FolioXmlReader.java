package com.belteno.alaska.foliomodel.parser;

// Named by ApplicationModule; not held in this source.
public class FolioXmlReader {
}
