package com.belteno.alaska.utils;

/**
 * A key whose identity grants the right to modify a model; it holds nothing.
 */
public class ModificationKey {
}
