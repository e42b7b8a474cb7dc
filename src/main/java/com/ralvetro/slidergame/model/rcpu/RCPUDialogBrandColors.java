/*
 * Groups eight int color values for a dialog into an object that, outside this class, can only be
 * filled through the nested Builder. Callers chain the Builder's setters, each of which returns
 * the same Builder, and then call build. build creates a fresh instance and copies every Builder
 * field into it through the private setters. The finished object exposes only getters, so its
 * values stay fixed after build returns.
 */
package com.ralvetro.slidergame.model.rcpu;

public class RCPUDialogBrandColors {
    /**
     * Fields stay at the int default 0 unless build copies a value in, and the Builder also starts
     * at 0, so any color never set on the Builder reads back as 0.
     */
    private int backGroundColor;
    private int textColor;
    private int positiveButtonBGColor;
    private int positiveButtonTextColor;
    private int negativeButtonBGColor;
    private int negativeButtonTextColor;
    private int negativeButtonBorderColor;
    private int ezNavBGColor;


    public int getBackGroundColor() {
        return backGroundColor;
    }
    public int getTextColor() {
        return textColor;
    }
    public int getPositiveButtonBGColor() {
        return positiveButtonBGColor;
    }
    public int getPositiveButtonTextColor() {
        return positiveButtonTextColor;
    }
    public int getNegativeButtonBGColor() {
        return negativeButtonBGColor;
    }
    public int getNegativeButtonBorderColor() {
        return negativeButtonBorderColor;
    }
    public int getNegativeButtonTextColor() {
        return negativeButtonTextColor;
    }
    public int getEzNavBGColor() {
        return ezNavBGColor;
    }

    /**
     * These setters are private, so from outside this class values reach an instance only through
     * Builder.build. The nested class can call them because Java lets a nested class use the
     * private members of its outer class.
     */
    private void setEzNavBGColor(int ezNavBGColor) {
        this.ezNavBGColor = ezNavBGColor;
    }
    private void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    private void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private void setPositiveButtonBGColor(int positiveButtonBGColor) {
        this.positiveButtonBGColor = positiveButtonBGColor;
    }

    private void setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
    }

    private void setNegativeButtonBGColor(int negativeButtonBGColor) {
        this.negativeButtonBGColor = negativeButtonBGColor;
    }

    private void setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
    }

    private void setNegativeButtonBorderColor(int negativeButtonBorderColor) {
        this.negativeButtonBorderColor = negativeButtonBorderColor;
    }
    /**
     * Mutable collector for the eight colors. It can be reused, because build reads its current
     * fields on each call, and later setter calls do not change instances already built.
     */
    public static class Builder{
        private int backGroundColor;
        private int textColor;
        private int positiveButtonBGColor;
        private int positiveButtonTextColor;
        private int negativeButtonBGColor;
        private int negativeButtonTextColor;
        private int negativeButtonBorderColor;
        private int ezNavBGColor;

        /**
         * Each setter overwrites the previous value and returns this, which lets calls be chained,
         * as in new Builder().setTextColor(x).setBackGroundColor(y).build().
         */
        public Builder setEzNavBGColor(int ezNavBGColor) {
            this.ezNavBGColor = ezNavBGColor;
            return this;
        }

        public Builder setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setPositiveButtonBGColor(int positiveButtonBGColor) {
            this.positiveButtonBGColor = positiveButtonBGColor;
            return this;
        }

        public Builder setPositiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder setNegativeButtonBGColor(int negativeButtonBGColor) {
            this.negativeButtonBGColor = negativeButtonBGColor;
            return  this;
        }

        public Builder setNegativeButtonTextColor(int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public Builder setNegativeButtonBorderColor(int negativeButtonBorderColor) {
            this.negativeButtonBorderColor = negativeButtonBorderColor;
            return this;
        }

        /**
         * Creates a new instance on every call and copies all eight fields, including ones never
         * set, which arrive as 0. Two calls on the same Builder return separate objects with equal
         * values.
         */
        public RCPUDialogBrandColors build() {
            RCPUDialogBrandColors rcpuDialogBrandColors = new RCPUDialogBrandColors();
            rcpuDialogBrandColors.setBackGroundColor(this.backGroundColor);
            rcpuDialogBrandColors.setTextColor(this.textColor);
            rcpuDialogBrandColors.setPositiveButtonBGColor(this.positiveButtonBGColor);
            rcpuDialogBrandColors.setPositiveButtonTextColor(this.positiveButtonTextColor);
            rcpuDialogBrandColors.setNegativeButtonBGColor(this.negativeButtonBGColor);
            rcpuDialogBrandColors.setNegativeButtonTextColor(this.negativeButtonTextColor);
            rcpuDialogBrandColors.setNegativeButtonBorderColor(this.negativeButtonBorderColor);
            rcpuDialogBrandColors.setEzNavBGColor(this.ezNavBGColor);
            return rcpuDialogBrandColors;
        }
    }
}
