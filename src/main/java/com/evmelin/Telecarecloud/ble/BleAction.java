package com.evmelin.Telecarecloud.ble;

import android.content.Context;

import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.device.IDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One job for a meter, run by the Presenter: its type (e.g. "ACTION_CONNECT_FONEA_DEVICE"), the
 * kind of meter, the meter's address, the device that runs it and the commands it sends in turn.
 */
public class BleAction {
    private Context context;
    private String mActionType;
    private String deviceType;
    private String mac;
    private IDevice curDevice;
    private final List<ICommand> commands = new ArrayList<ICommand>();
    private int commandIndex = -1;
    private ICommand curCommand;
    private int reConnectTime = 0;
    private boolean haveReStartBT = false;
    private boolean canceled = false;

    public BleAction(Context context, String actionType, String deviceType, String mac) {
        this.context = context == null ? null : context.getApplicationContext();
        this.mActionType = actionType;
        this.deviceType = deviceType;
        this.mac = mac;
    }

    public Context getContext() {
        return context;
    }

    public String getBleActionType() {
        return mActionType;
    }

    public void setmActionType(String actionType) {
        mActionType = actionType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public IDevice getCurDevice() {
        return curDevice;
    }

    public void setCurDevice(IDevice device) {
        curDevice = device;
    }

    public void addCommand(ICommand command) {
        commands.add(command);
    }

    /**
     * Moves to the next command of the list and returns it. Past the end the last command is
     * returned again: reading records, the meter sends the next one for each read command until
     * it has none left. Null only for an action without commands.
     */
    public ICommand nextCommand() {
        if (commandIndex + 1 < commands.size()) {
            commandIndex++;
            curCommand = commands.get(commandIndex);
        } else if (curCommand == null && !commands.isEmpty()) {
            curCommand = commands.get(commands.size() - 1);
        }
        return curCommand;
    }

    public ICommand getCurCommand() {
        return curCommand;
    }

    public void setCurCommand(ICommand command) {
        curCommand = command;
    }

    public int getReConnectTime() {
        return reConnectTime;
    }

    public void setReConnectTime(int time) {
        reConnectTime = time;
    }

    public void addReConnectTime() {
        reConnectTime++;
    }

    public boolean getHaveReStartBT() {
        return haveReStartBT;
    }

    public void setHaveReStartBT(boolean haveReStartBT) {
        this.haveReStartBT = haveReStartBT;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Stops the action: the device drops its notifications, ends the action and disconnects.
     */
    public void cancelAction() {
        canceled = true;
        if (curDevice != null) {
            curDevice.cancel();
        }
    }
}
