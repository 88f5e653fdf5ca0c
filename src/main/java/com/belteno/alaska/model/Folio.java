/*
 * A folio row in the folio table, persisted through the DAO that the static PersistenceManager
 * supplies. Title changes are announced on a per-folio change signal, and writes are guarded by a
 * modification key that belongs only to this instance.
 */
package com.belteno.alaska.model;

import com.belteno.alaska.persistence.PersistenceManager;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.utils.ModificationKey;
import com.google.common.base.Objects;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * An issue of the publication, as the library knows it.
 */
@DatabaseTable(tableName = "folio")
public class Folio {
    @Inject static PersistenceManager _persistenceManager;
    @Inject static SignalFactory _signalFactory;

    /**
     * The string id is the primary key, so createOrUpdate matches rows by it.
     */
    @DatabaseField(id = true)
    private String _id;
    @DatabaseField
    private String _productId;
    @DatabaseField
    private String _title;
    /**
     * Defaults to -1 until a stored value replaces it.
     */
    @DatabaseField
    private int _installedVersion = -1;
    @DatabaseField
    private boolean _shouldPersist = false;

    // Only operations on this folio are handed this key.
    private final ModificationKey _modificationKey = new ModificationKey();
    private final SignalFactory.SignalImpl<List<PropertyChange<Folio>>> _changedSignal = _signalFactory.createSignal();

    /**
     * Used by the ORM to build instances when it reads rows.
     */
    Folio() {
    }

    /**
     * Package-private, so code outside this package creates folios through FolioFactory.
     */
    Folio(String id, String productId, String title) {
        _id = id;
        _productId = productId;
        _title = title;
    }

    public static Dao<Folio, String> getDao() throws SQLException {
        return _persistenceManager.getDao(Folio.class);
    }

    public void persist() throws SQLException {
        getDao().createOrUpdate(this);
    }

    public void unpersist() throws SQLException {
        getDao().delete(this);
    }

    public String getId() {
        return _id;
    }

    public String getProductId() {
        return _productId;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        String oldTitle;
        // The swap happens under the lock, but the dispatch happens outside it, so listeners never
        // run while the lock is held.
        synchronized (this) {
            oldTitle = _title;
            _title = title;
        }
        // Objects.equal is null-safe: going from null to "A" dispatches, while going from "A" to
        // "A" does not.
        if (!Objects.equal(oldTitle, title)) {
            _changedSignal.dispatch(PropertyChange.createList(this, "title", oldTitle, title));
        }
    }

    public int getInstalledVersion() {
        return _installedVersion;
    }

    public boolean shouldPersist() {
        return _shouldPersist;
    }

    public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
        return _changedSignal;
    }

    public boolean validateKey(ModificationKey modificationKey) {
        // Compares references, so only this folio's own key instance passes; any other key object
        // fails.
        return modificationKey == _modificationKey;
    }
}
