// Stand-in for AndroidAutoSize, which can't be had here (not served): it keeps the design size.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig instance = new AutoSizeConfig();
    private int designWidthInDp;
    private int designHeightInDp;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }
}
