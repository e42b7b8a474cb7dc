package com.ralvetro.uploader;

public final class R {

    public static final class anim {
        private anim() {
        }
    }

    public static final class animator {
        private animator() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        public static final int buttonOne = 2131362160;
        public static final int buttonTwo = 2131362161;
        public static final int buttonPick = 2131362169;
        public static final int viewThemed = 2131362190;
        public static final int spinnerView = 2131362551;
        public static final int titleText = 2131362552;
        public static final int previewImageView = 2131362907;
        public static final int captionEditText = 2131363005;
        public static final int previewPanelView = 2131363454;
        public static final int optionalSlot = 2131363672;
        public static final int optionalSlotTwo = 2131363851;

        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class layout {
        public static final int uploadDialogLayout = 2131558520;
        public static final int spinnerDropDownLayout = 2131558818;
        public static final int spinnerItemLayout = 2131558819;

        private layout() {
        }
    }

    public static final class string {
        public static final int stringSlotA = 2131951748;
        public static final int buttonOneText = 2131951765;
        public static final int captionHintText = 2131951766;
        public static final int buttonTwoText = 2131951767;
        public static final int pickButtonText = 2131951768;
        public static final int titleTextValue = 2131951769;
        public static final int stringSlotG = 2131951869;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        private styleable() {
        }
    }

    private R() {
    }
}
