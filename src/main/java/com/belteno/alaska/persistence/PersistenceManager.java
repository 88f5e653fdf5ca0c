/*
 * The one shared way to get a DAO: as a singleton it wraps the single injected open helper and
 * asks it for the DAO of a model class.
 */
package com.belteno.alaska.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    public <T, ID> Dao<T, ID> getDao(Class<T> clazz) throws SQLException {
        // Declared to throw SQLException, so callers such as Folio.getDao pass it on.
        return _openHelper.getDao(clazz);
    }
}
