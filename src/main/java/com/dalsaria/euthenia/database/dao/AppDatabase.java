/*
 * Holds one instance of each DAO behind an eagerly built singleton, so every caller of a getter
 * shares the same DAO objects; the fields are fixed at construction and the getters only return
 * them.
 */
package com.dalsaria.euthenia.database.dao;

import com.dalsaria.euthenia.db.dao.EventDao;
import com.dalsaria.euthenia.db.dao.IAdContentDao;
import com.dalsaria.euthenia.db.dao.IAdPlacementDao;
import com.dalsaria.euthenia.db.dao.IAdvertisementDao;
import com.dalsaria.euthenia.db.dao.IFreqControlDao;
import com.dalsaria.euthenia.db.dao.IMonitorDao;
import com.dalsaria.euthenia.db.dao.ITransmitRequestDao;

/**
 * The DAOs of the ad database, one of each.
 */
public final class AppDatabase {

    /**
     * Built when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final AppDatabase INSTANCE = new AppDatabase();

    private final IAdPlacementDao adPlacementDao = new AdPlacementDao();
    private final IAdvertisementDao advertisementDao = new AdvertisementDao();
    private final IFreqControlDao freqControlDao = new FreqControlDao();
    private final IMonitorDao monitorDao = new MonitorDao();
    private final IAdContentDao adContentDao = new AdContentDao();
    /**
     * getEventDao hands out MonitorCacheDao, the DAO of monitor_cache, under the EventDao type.
     */
    private final EventDao eventDao = new MonitorCacheDao();
    private final ITransmitRequestDao transmitRequestDao = new TransmitRequestDao();

    /**
     * The private constructor leaves INSTANCE the only AppDatabase.
     */
    private AppDatabase() {
    }

    public static AppDatabase getInstance() {
        return INSTANCE;
    }

    public IAdPlacementDao getAdPlacementDao() {
        return adPlacementDao;
    }

    public IAdvertisementDao getAdvertisementDao() {
        return advertisementDao;
    }

    public IFreqControlDao getFreqControlDao() {
        return freqControlDao;
    }

    public IMonitorDao getMonitorDao() {
        return monitorDao;
    }

    public IAdContentDao getAdContentDao() {
        return adContentDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public ITransmitRequestDao getTransmitRequestDao() {
        return transmitRequestDao;
    }
}
