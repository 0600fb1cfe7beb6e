/*
 * Keeps one adiu string mirrored in Settings.System, a file through FileStorageModel and
 * SharedPreferences, each holding the AES-encrypted value under mKey. setStorageKey must be called
 * before getAdius or setAdiu, because both use mKey. Reads run on the caller's thread. When a
 * store is missing the value or holds a different one, the copy is posted to SyncHandler with a
 * bitmask of the stores to write. getAdiu and clear take a raw key, hash it themselves and pick
 * stores by the same bitmask.
 */
package com.autonavi.adiu.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.autonavi.adiu.util.SecurityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdiuStorageModel {
    /**
     * Each store type is a separate bit, so they can be ORed: for example TYPE_SD|TYPE_SP is 272.
     */
    public static final int TYPE_SD = 16;
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_SP = 256;
    public static final String SP_NAME = "SharedPreferenceAdiu";

    public static volatile AdiuStorageModel instance;
    public final Context mContext;
    /**
     * The no-argument Handler uses the constructing thread's Looper, so the first getInstance call
     * must come from a thread that has one.
     */
    public final Handler mHandler;
    /**
     * Holds the list from the last syncGetAdiu; setAdiu replaces its contents.
     */
    public List<String> mAdius;
    public String mKey;

    private static final class SyncHandler extends Handler {

        /**
         * A weak reference lets a queued message run without keeping the model reachable.
         */
        public final WeakReference<AdiuStorageModel> mReference;

        public SyncHandler(AdiuStorageModel model) {
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            AdiuStorageModel model = mReference.get();
            if (model == null) {
                return;
            }
            if (msg != null && msg.obj != null) {
                // what carries the store bitmask and obj carries the plain value to encrypt and
                // write.
                model.syncSetAdiu((String) msg.obj, msg.what);
            }
        }
    }

    public AdiuStorageModel(Context pContext) {
        mContext = pContext.getApplicationContext();
        mHandler = new SyncHandler(this);
    }

    /**
     * 获取实例
     */
    public static AdiuStorageModel getInstance(Context pContext) {
        if (instance == null) {
            synchronized (AdiuStorageModel.class) {
                if (instance == null) {
                    instance = new AdiuStorageModel(pContext);
                }
            }
        }
        return instance;
    }

    /**
     * 获取本地缓存的Adius
     */
    private List<String> syncGetAdiu() {
        // An empty string means that store had no value or could not be read.
        String adiuSetting = "";
        String adiuSD = "";
        String adiuSP = "";

        // setting
        try {
            String value = Settings.System.getString(mContext.getContentResolver(), mKey);
            if (!TextUtils.isEmpty(value)) {
                adiuSetting = SecurityUtil.decryptAES(value);
            }
        } catch (Exception e) {

        }

        // sd
        String value = FileStorageModel.readAdiuFile(mContext, mKey);
        if (!TextUtils.isEmpty(value)) {
            adiuSD = SecurityUtil.decryptAES(value);
        }

        // sp
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        value = sp.getString(mKey, null);
        if (!TextUtils.isEmpty(value)) {
            adiuSP = SecurityUtil.decryptAES(value);
        }

        // Settings wins over the file, and the file wins over SharedPreferences. For example,
        // Settings "A", file empty and SP "B" gives the list [A, B] and storeType 16|256 = 272, so
        // A is written to the file and SP.
        List<String> adius = new ArrayList<>(3);
        int storeType = 0;
        if (!TextUtils.isEmpty(adiuSetting)) {
            adius.add(adiuSetting);

            // 三个中如果有有缺失，则重新写入（各补齐后面部分——如果存在的话）
            if (TextUtils.isEmpty(adiuSD)) {
                storeType |= TYPE_SD;
            } else if (!TextUtils.equals(adiuSD, adiuSetting)) {
                adius.add(adiuSD);
                storeType |= TYPE_SD;
            }

            if (TextUtils.isEmpty(adiuSP)) {
                storeType |= TYPE_SP;
            } else if (!TextUtils.equals(adiuSP, adiuSetting)) {
                // The SP value is added only if it differs from the file value too, so the list
                // has no duplicates.
                if (!TextUtils.equals(adiuSP, adiuSD)) {
                    adius.add(adiuSP);
                }

                storeType |= TYPE_SP;
            }

            // When all three stores already agree, storeType stays 0 and nothing is written.
            if (storeType > 0) {
                mHandler.sendMessage(mHandler.obtainMessage(storeType, adiuSetting));
            }

            return adius;
        } else if (!TextUtils.isEmpty(adiuSD)) {
            adius.add(adiuSD);

            // 三个中如果有有缺失，则重新写入（各补齐后面部分——如果存在的话）
            if (TextUtils.isEmpty(adiuSP)) {
                storeType |= TYPE_SP;
            } else if (!TextUtils.equals(adiuSP, adiuSD)) {
                adius.add(adiuSP);
                storeType |= TYPE_SP;
            }

            // Settings lacks a value in this branch, so it is always rewritten.
            storeType |= TYPE_SETTING;
            mHandler.sendMessage(mHandler.obtainMessage(storeType, adiuSD));
            return adius;
        } else if (!TextUtils.isEmpty(adiuSP)) {
            adius.add(adiuSP);
            // Only SP holds a value here, so it is copied to Settings and the file.
            storeType |= TYPE_SD;
            storeType |= TYPE_SETTING;

            // 三个中如果有有缺失，则重新写入（补齐前面部分）
            mHandler.sendMessage(mHandler.obtainMessage(storeType, adiuSP));
            return adius;
        }

        // Returns null when all stores are empty, so getAdius reads them again on its next call.
        return null;
    }

    /**
     * 缓存adiu到存储
     */
    private void syncSetAdiu(String pAdiu, int pType) {
        // Values are stored encrypted, and an empty encryption result stops every write.
        String adiu = SecurityUtil.encryptAES(pAdiu);

        if (TextUtils.isEmpty(adiu)) {
            return;
        }

        // setting
        if ((pType & TYPE_SETTING) > 0) {
            try {
                // A failed Settings write is ignored, and the file and SP writes still happen.
                Settings.System.putString(mContext.getContentResolver(), mKey, adiu);
            } catch (Exception e) {

            }
        }
        // sd
        if ((pType & TYPE_SD) > 0) {
            FileStorageModel.writeAdiuFile(mContext, mKey, adiu);
        }
        // sp
        if ((pType & TYPE_SP) > 0) {
            SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putString(mKey, adiu).apply();
        }
    }

    /**
     * 删除本地缓存
     */
    public void clear(String pKey, int pType) {
        // pKey is hashed here to match the hashed key that AdiuManager gives to setStorageKey.
        String key = SecurityUtil.string2MD5(pKey);
        // setting
        if ((pType & TYPE_SETTING) > 0) {
            try {
                // Clearing writes an empty string, which every reader treats as absent.
                Settings.System.putString(mContext.getContentResolver(), key, "");
            } catch (Exception e) {

            }
        }
        // sd
        if ((pType & TYPE_SD) > 0) {
            FileStorageModel.clearAdiuFile(mContext);
        }
        // sp
        if ((pType & TYPE_SP) > 0) {
            SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putString(key, "").apply();
        }
    }

    /**
     * 获取本地缓存的Adiu
     */
    public String getAdiu(String pKey, int pType) {
        // Stores are tried in the order Settings, file, SP, limited to the bits in pType, and the
        // first non-empty value is decrypted and returned. For example, pType TYPE_SD|TYPE_SP
        // skips Settings, and the result is "" when none of the chosen stores holds a value.
        String key = SecurityUtil.string2MD5(pKey);

        // 依次从存储中获取
        String value = "";
        // setting
        if ((pType & TYPE_SETTING) > 0) {
            try {
                value = Settings.System.getString(mContext.getContentResolver(), key);
                if (!TextUtils.isEmpty(value)) {
                    return SecurityUtil.decryptAES(value);
                }
            } catch (Exception e) {

            }
        }
        // sd
        if ((pType & TYPE_SD) > 0) {
            value = FileStorageModel.readAdiuFile(mContext, key);
            if (!TextUtils.isEmpty(value)) {
                return SecurityUtil.decryptAES(value);
            }
        }
        // sp
        if ((pType & TYPE_SP) > 0) {
            SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            value = sp.getString(key, null);
            if (!TextUtils.isEmpty(value)) {
                return SecurityUtil.decryptAES(value);
            }
        }
        return "";
    }

    public List<String> getAdius() {
        // A list with a non-empty first entry is returned as it is, without reading the stores or
        // checking mKey again.
        if (mAdius == null || mAdius.size() <= 0 || TextUtils.isEmpty(mAdius.get(0))) {
            mAdius = syncGetAdiu();
        }
        return mAdius;
    }


    /**
     * 缓存adiu到存储
     */
    public void setAdiu(String pAdiu) {
        // The cache shrinks to just the new value; if nothing was cached, it stays null and the
        // next getAdius reads the stores.
        if (mAdius != null) {
            mAdius.clear();
            mAdius.add(pAdiu);
        }

        // This write runs on the caller's thread and updates all three stores, unlike the repairs
        // that go through the handler.
        syncSetAdiu(pAdiu, TYPE_SD | TYPE_SETTING | TYPE_SP);
    }

    /**
     * Every read and write in syncGetAdiu and syncSetAdiu uses this key, so it must be set first.
     */
    public void setStorageKey(String pKey) {
        this.mKey = pKey;
    }
}
