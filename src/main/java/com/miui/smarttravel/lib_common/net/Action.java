/*
 * Data holder for an action described by a name, a type and a nested Param carrying action, data
 * and package name. The flat getters on Action read through actionParams and return null when it
 * is absent, and getActionDatas gathers the data strings of a list of actions. @Keep keeps the
 * type and its members through code shrinking.
 */
package com.miui.smarttravel.lib_common.net;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Action {

    public String actionName;
    public Param actionParams;
    public int actionType;

    /**
     * Always returns a new list, empty for null or empty input. Null actions are skipped, but an
     * action without params adds a null entry.
     */
    public static List<String> getActionDatas(List<Action> actions) {
        List<String> datas = new ArrayList<>();
        if (actions == null || actions.isEmpty()) {return datas;}
        for (Action action : actions) {
            if (action == null) {continue;}
            datas.add(action.getData());
        }
        return datas;
    }

    @Keep
    public class Param {
        public String action;
        public String data;
        public String pkgName;

        public String getAction() {
            return action;
        }

        public String getData() {
            return data;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }

    public String getAction() {
        return actionParams == null ? null : actionParams.getAction();
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionType() {
        return actionType;
    }

    public String getData() {
        return actionParams == null ? null : actionParams.getData();
    }

    public String getPkgName() {
        return actionParams == null ? null : actionParams.getPkgName();
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionParams(Param actionParams) {
        this.actionParams = actionParams;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

}
