/*
 * Holds the folio being read behind the instance lock and announces each change with a signal that
 * carries the old and the new folio.
 */
package com.belteno.alaska.folioview.model;

import com.belteno.alaska.model.Folio;
import com.belteno.alaska.signal.ChangeSignalMessage;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read.
 */
@Singleton
public class FolioViewModel {
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private Folio _currentFolio = null;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public synchronized Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio;
        synchronized (this) {
            oldFolio = _currentFolio;
            _currentFolio = folio;
        }
        // The comparison is by reference and happens outside the lock, so setting the same folio
        // again sends nothing and handlers run without holding this lock. Null counts as a value
        // here, so setting null when the folio is already null sends nothing.
        if (oldFolio != folio) {
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
