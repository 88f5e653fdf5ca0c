package com.belteno.alaska.folioview.controller;

// Named by ApplicationModule; not held in this source.
public class ArticleContentViewController {
}
