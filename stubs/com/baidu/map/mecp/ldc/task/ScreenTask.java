// Stand-in for the Baidu MECP client's ScreenTask (missing from the SDK copy). Only its ScreenState
// type is used: the observable that tells the info providers the screen went on (true) or off (false).
package com.baidu.map.mecp.ldc.task;

import java.util.Observable;

public class ScreenTask {

    public static class ScreenState extends Observable {
    }
}
