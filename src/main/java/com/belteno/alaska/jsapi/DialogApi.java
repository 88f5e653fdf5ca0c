package com.belteno.alaska.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Names the dialogService for the page; nothing more of it is held in this source.
 */
@Singleton
public class DialogApi extends PathOnlyJsApiService {

    @Inject
    DialogApi() {
        super();
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}
