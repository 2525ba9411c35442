/*
 * Callbacks for device search results: the back key, one found device with its paired flag, a
 * device list with a count, or none with a title.
 */
package com.evmelin.Telecarecloud.ble.bleInterface;

import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;

import java.util.List;

public interface DeviceInfoInterface {
    
    public void backKey();
    
    public void oneDeviceInfo(FoundDevice device, boolean isPaired);

    public void moreDevice(List<BluetoothDeviceInfo> deviceList, int cout);

    public void noDevice(String title);
}
