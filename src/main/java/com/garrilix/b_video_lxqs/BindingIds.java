package com.garrilix.b_video_lxqs;

/**
 * Variable ids used by the data bindings of this module.
 */
public class BindingIds {
    /**
     * Each value must equal the id the binding classes compare in setVariable.
     */
    public static final int allId = 0;
    public static final int stateId = 14;
    public static final int clickId = 2;
    public static final int callbackId = 1;
    public static final int headUrlId = 6;
    public static final int itemId = 8;
    public static final int vmId = 11;
    public static final int extraId = 17;
    public static final int viewModelId = 18;
    public static final int listenerId = 19;

}
