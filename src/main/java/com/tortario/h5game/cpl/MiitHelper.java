/*
 * Wraps the identifier SDK. getDeviceIds initializes the SDK with this object as its listener,
 * turns some return codes into the global "unsupported" flag, and returns the raw code. When the
 * SDK later calls OnSupport with a supplier, the OAID is passed on to the AppIdsUpdater given at
 * construction.
 */
package com.tortario.h5game.cpl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater callback)
    {
        _listener = callback;
    }

    public int getDeviceIds(Context cxt){

        int nres = CallFromReflect(cxt);

        // Codes 1008611, 1008612, 1008613 and 1008615 clear the flag. 1008614 and any other value
        // leave it unchanged, which is true by default.
        if(nres == 1008612)
        {
            TortarioApplication.setIsSupportOaid(false);
        }
        else if (nres == 1008613)
        {
            TortarioApplication.setIsSupportOaid(false);
        }
        else if(nres == 1008611)
        {
            TortarioApplication.setIsSupportOaid(false);
        }
        else if(nres == 1008614)
        {
            //结果会在回调中返回
        }
        else if(nres == 1008615)
        {
            TortarioApplication.setIsSupportOaid(false);
        }

        return nres;
    }

    /**
     * 反射调用获取
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * 直接调用方式，未启用，始终返回 0
     */
    private int DirectCall(Context cxt){
        return 0;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier the listener is never called, so LaunchActivity falls through to
        // its timeout.
        if (_supplier == null) {
            return;
        }

        // isSupport is ignored, and the OAID is forwarded even when it is empty.
        String oaid = _supplier.getOAID();

        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }

    }

    //the callback that sdk return device's OAID
    public interface AppIdsUpdater{
        void OnIdsAvalid(@NonNull String ids);
    }
}
