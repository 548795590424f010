/*
 * Keeps a single process-wide registry that lazily creates one DAO per entity type and hands back
 * the same instance on later calls. get() builds the manager on first use. Each getter constructs
 * its DAO on first request, and that DAO's constructor fetches its ORMLite dao from the database
 * helper. All getters except the push-record one also record the new DAO in daoMap under its
 * entity class. setEmpty drops every cached reference and clears the map, so the next call to each
 * getter builds a fresh DAO.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.ShopInfoContent;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.VipPrice;

import java.util.HashMap;

public class DaoManager {


    /**
     * Set by the first get() call; setEmpty does not reset it, so the manager itself survives and
     * only its cached DAOs are dropped.
     */
    private static DaoManager instance;
    private CateDao mCateDao;
    private ProductDao mProductDao;
    private OpRecordDao mOpRecordDao;
    private TableDao mTableDao;
    private OrderDao mOrderDao;
    private OrderProDao mOrderProDao;
    private ProStyleDao mProStyleDao;
    private VipPriceDao mVipPriceDao;
    private PaymentDao mPaymentDao;
    private PrintRecordDao mPrintRecordDao;
    private PrinterDao mPrinterDao;
    private StaffDao mStaffDao;
    private MemberDao mMemberDao;
    private PushRecordDao mPushRecordDao;
    private ShopInfoDao shopInfoDao;

    public static DaoManager get() {
        if (instance == null) instance = new DaoManager();
        return instance;
    }

    /**
     * Private so that get() is the only way to obtain the manager; no DAO is built here, because
     * each one is created on its getter's first call.
     */
    private DaoManager() {

    }


    /**
     * Unlike the other getters, this one does not record its DAO in daoMap.
     */
    public PushRecordDao getPushRecordDao() {
        if (mPushRecordDao == null) {
            mPushRecordDao = new PushRecordDao();
        }
        return mPushRecordDao;
    }

    public OrderProDao getOrderProDao() {
        // The same pattern holds in every getter: the first call builds and caches the DAO, and
        // later calls return that object until setEmpty clears the field.
        if (mOrderProDao == null) {
            mOrderProDao = new OrderProDao();
            daoMap.put(OrderPro.class, mOrderProDao);
        }
        return mOrderProDao;
    }

    public VipPriceDao getVipPriceDao() {
        if (mVipPriceDao == null) {
            mVipPriceDao = new VipPriceDao();
            daoMap.put(VipPrice.class, mVipPriceDao);
        }
        return mVipPriceDao;
    }


    public TableDao getTableDao() {
        if (mTableDao == null) {
            mTableDao = new TableDao();
            daoMap.put(Table.class, mTableDao);
        }
        return mTableDao;
    }

    public CateDao getCateDao() {
        if (mCateDao == null) {
            mCateDao = new CateDao();
            daoMap.put(Cate.class, mCateDao);
        }
        return mCateDao;
    }


    public OrderDao getOrderDao() {
        if (mOrderDao == null) {
            mOrderDao = new OrderDao();
            daoMap.put(Order.class, mOrderDao);
        }
        return mOrderDao;
    }


    public ProductDao getProductDao() {
        if (mProductDao == null) {
            mProductDao = new ProductDao();
            daoMap.put(Product.class, mProductDao);
        }
        return mProductDao;
    }

    public PaymentDao getPaymentDao() {
        if (mPaymentDao == null) {
            mPaymentDao = new PaymentDao();
            // The key is PayMethod.class, the entity that PaymentDao's getTableClass returns, not
            // a class named after the DAO.
            daoMap.put(PayMethod.class, mPaymentDao);
        }
        return mPaymentDao;
    }


    public ProStyleDao getProStyleDao() {
        if (mProStyleDao == null) {
            mProStyleDao = new ProStyleDao();
            daoMap.put(ProStyle.class, mProStyleDao);
        }
        return mProStyleDao;
    }

    public PrintRecordDao getPrintRecordDao() {
        if (mPrintRecordDao == null) {
            mPrintRecordDao = new PrintRecordDao();
            daoMap.put(PrintRecord.class, mPrintRecordDao);
        }
        return mPrintRecordDao;
    }


    public PrinterDao getPrinterDao() {
        if (mPrinterDao == null) {
            mPrinterDao = new PrinterDao();
            daoMap.put(Printer.class, mPrinterDao);
        }
        return mPrinterDao;
    }


    public MemberDao getMemberDao() {
        if (mMemberDao == null) {
            mMemberDao = new MemberDao();
            daoMap.put(Member.class, mMemberDao);
        }
        return mMemberDao;
    }


    public StaffDao getStaffDao() {
        if (mStaffDao == null) {
            mStaffDao = new StaffDao();
            daoMap.put(Staff.class, mStaffDao);
        }
        return mStaffDao;
    }

    public ShopInfoDao getShopInfoDao() {
        if (shopInfoDao == null) {
            shopInfoDao = new ShopInfoDao();
            daoMap.put(ShopInfoContent.class, shopInfoDao);
        }
        return shopInfoDao;
    }

    /**
     * Although declared after the getters, this field is initialized when the instance is created,
     * so it is never null when a getter first writes to it.
     */
    private HashMap<Class, BaseDao> daoMap = new HashMap<>();

    /**
     * Only the references held here are cleared; DAO objects already handed to callers keep
     * working with whatever ORMLite dao they fetched.
     */
    public void setEmpty() {
        mCateDao = null;
        mProductDao = null;
        mOpRecordDao = null;
        mTableDao = null;
        mOrderDao = null;
        mOrderProDao = null;
        mProStyleDao = null;
        mVipPriceDao = null;
        mPaymentDao = null;
        mPrinterDao = null;
        mPrintRecordDao = null;
        mStaffDao = null;
        mMemberDao = null;
        mPushRecordDao = null;
        shopInfoDao = null;
        // Clearing the map together with the fields keeps the two in step, so no stale DAO stays
        // reachable through daoMap after a reset.
        daoMap.clear();
    }


}
