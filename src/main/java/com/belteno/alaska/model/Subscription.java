/*
 * A row in the subscription table, with an id the database generates and the start and end dates
 * stored as numbers. It carries its own change signal, and getHashKey gives a key built from
 * product and start date for use in hashed collections.
 */
package com.belteno.alaska.model;

import com.belteno.alaska.persistence.PersistenceManager;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;
import com.google.common.base.Objects;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A subscription of a user to a product; it is active while it has no end date.
 */
@DatabaseTable(tableName = "subscription")
public class Subscription {
    @Inject static PersistenceManager _persistenceManager;
    @Inject static SignalFactory _signalFactory;

    /**
     * The database assigns this id when the row is created, so a new instance holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String _productId;
    @DatabaseField
    private String _userId;
    /**
     * DATE_LONG stores each date as epoch milliseconds in a numeric column; a null end date stays
     * null.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date _startDate;
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date _endDate;

    private final SignalFactory.SignalImpl<List<PropertyChange<Subscription>>> _changedSignal = _signalFactory.createSignal();

    /**
     * Used by the ORM when it reads rows.
     */
    Subscription() {
    }

    public Subscription(String productId, String userId, Date startDate, Date endDate) {
        _productId = productId;
        _userId = userId;
        _startDate = startDate;
        _endDate = endDate;
    }

    public static Dao<Subscription, Integer> getDao() throws SQLException {
        return _persistenceManager.getDao(Subscription.class);
    }

    public void persist() throws SQLException {
        getDao().createOrUpdate(this);
    }

    public Date getEndDate() {
        return _endDate;
    }

    public Signal<List<PropertyChange<Subscription>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Builds a new key on each call. The user is not part of it, so two users with the same
     * product and start date produce equal keys.
     */
    public SubscriptionHashKey getHashKey() {
        return new SubscriptionHashKey(_productId, _startDate);
    }

    /**
     * Tells subscriptions apart by product and start date.
     */
    public static class SubscriptionHashKey {
        private final String _productId;
        private final Date _startDate;

        public SubscriptionHashKey(String productId, Date startDate) {
            _productId = productId;
            _startDate = startDate;
        }

        @Override
        public boolean equals(Object other) {
            // Example: two keys for product "p" whose dates hold the same milliseconds are equal
            // even though they are separate Date objects, and null fields compare equal only to
            // null.
            return other instanceof SubscriptionHashKey
                    && Objects.equal(_productId, ((SubscriptionHashKey) other)._productId)
                    && Objects.equal(_startDate, ((SubscriptionHashKey) other)._startDate);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys always give equal
            // hashes.
            return Objects.hashCode(_productId, _startDate);
        }
    }
}
