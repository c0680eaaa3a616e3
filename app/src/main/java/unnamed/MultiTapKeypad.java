/*
 * Maps a keypad digit and a tap count to a character for multi-tap entry across five modes. Modes
 * 0 and 1 use two banks of modeChars, modes 2 and 3 use upper- and lower-case Latin letters, and
 * mode 4 yields plain digits. The tap count cycles through a key's string by modulo, and
 * getKeyLabels returns the same string for display. shiftState 3 switches modes 0 and 1 to
 * altChars. justTyped records whether a character was just picked, and toggleMode reads it.
 */
package unnamed;

import com.sm3.sm3;

public final class MultiTapKeypad {
    /**
     * Twenty key strings, indexed as num + mode * 10: entries 0-9 serve mode 0 and entries 10-19
     * serve mode 1. The constructor fills entry 13.
     */
    private String[] modeChars = {
        " \n*\u1040",
        "\u101e\u100a\u1041",
        "\u1015\u1019\u1016\u1017\u1042",
        "\u101a\u101f\u1003\u1043",
        "\u1001\u1006\u1012\u1025\u1044",
        "\u101d\u1005\u1010\u1011\u1013\u1045",
        "\u1004\u1014\u100c\u104f\u106b\u1046",
        "\u1021\u1018\u1047",
        "\u101b\u1007\u1002\u1048",
        "\u1000\u101c\u100f\u1049",
        " \n*\u1022",
        "\u104a\u104b.\u0108()?",
        "\u102d\u102e\u1036\u1064",
        "",
        "\u1031\u103b\u107e",
        "",
        "\u102c\u1038\u102b\u106f",
        "\u103d\u103e",
        "\u103c\u1037\u102f\u1030\u103f",
        "\u103a\u1033\u1034"
    };

    private final String[] altChars = {
        "",
        "",
        "\u1078\u1079\u107a\u107c",
        "\u1063",
        "\u1061\u1066\u1075",
        "\u1065\u1076\u1072\u1074",
        "\u1077\u106d",
        "\u107b",
        "\u1062\u1068",
        "\u1060\u1070\u107f"
    };

    private final String[] multiTapChars = {
        " \n0",
        "1",
        "ABC2",
        "DEF3",
        "GHI4",
        "JKL5",
        "MNO6",
        "PQRS7",
        "TUV8",
        "WXYZ9"
    };

    public int shiftState;
    public int mode;
    public boolean justTyped;

    public MultiTapKeypad() {
        super();
        this.shiftState = 0;
        this.mode = 0;
        this.justTyped = false;
        // Entry 13 depends on sm3.options.autoMode, which is read once per instance at
        // construction.
        if(sm3.options.autoMode == 1) {
            this.modeChars[13] = "\u1039\u1035\u1032";
        }
        else {
            this.modeChars[13] = "\u1039\u1032";
        }
    }

    /**
     * tapCount wraps by modulo, e.g. mode 2, key 2, tapCount 4 picks 'A' from "ABC2" because 4 % 4
     * = 0. A mode outside 0-4 returns a space and still sets justTyped.
     */
    public final char pickChar(int num, int tapCount) {
        char ch = ' ';
        switch(this.mode) {
            case 0: {
                ch = this.pickMyanmarChar(num, tapCount);
                break;
            }
            case 1: {
                ch = this.pickMyanmarChar(num, tapCount);
                break;
            }
            case 2: {
                ch = this.pickLatinChar(num, tapCount, false);
                break;
            }
            case 3: {
                ch = this.pickLatinChar(num, tapCount, true);
                break;
            }
            case 4: {
                ch = digitAt(num);
                break;
            }
        }

        this.justTyped = true;
        return ch;
    }

    public final String getKeyLabels(int num) {
        String str = "";
        if(!(this.mode == 0) && this.mode != 1) {
            if(this.mode == 2) {
                str = this.multiTapChars[num];
            }
            else {
                if(this.mode == 3) {
                    str = this.multiTapChars[num].toLowerCase();
                }
            }
        }
        else {
            if(this.shiftState == 3) {
                str = this.altChars[num];
            }
            else {
                str = this.modeChars[num + this.mode * 10];
            }
        }

        return str;
    }

    private char pickMyanmarChar(int num, int tapCount) {
        char ch;
        int pos;
        if(this.shiftState == 3) {
            // A key whose string is empty gives length zero, and the modulo then throws
            // ArithmeticException. Callers must therefore pass only keys that have characters in
            // the active table.
            pos = tapCount % this.altChars[num].length();
            ch = this.altChars[num].charAt(pos);
            return ch;
        }

        pos = tapCount % this.modeChars[num + this.mode * 10].length();
        ch = this.modeChars[num + this.mode * 10].charAt(pos);
        // In mode 1 with autoMode 1, picking from key 4 sets shiftState to 1, and picking from any
        // other key resets it to 0.
        if(!(this.mode != 1) && sm3.options.autoMode == 1) {
            if(num == 4) {
                this.shiftState = 1;
            }
            else {
                this.shiftState = 0;
            }
        }

        return ch;
    }

    /**
     * index must be 0-9; otherwise charAt throws StringIndexOutOfBoundsException.
     */
    public static char digitAt(int index) {
        return "0123456789".charAt(index);
    }

    public static char myanmarDigitAt(int index) {
        return "\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049".charAt(index);
    }

    private char pickLatinChar(int index, int tapCount, boolean lower) {
        int pos = tapCount % this.multiTapChars[index].length();
        return lower ? this.multiTapChars[index].toLowerCase().charAt(pos) : this.multiTapChars[index].charAt(pos);
    }

    public final void setMode(int newMode, boolean typed, boolean resetShift) {
        this.mode = newMode;
        if(resetShift) {
            this.shiftState = 0;
        }

        this.justTyped = typed;
    }

    public final void toggleMode(boolean typed, boolean resetShift) {
        // Normally advances the mode by one, wrapping 4 to 0. Right after typing in mode 1 or 3,
        // it steps back one instead, so 1 goes to 0 and 3 goes to 2.
        if(!this.justTyped || this.mode % 2 == 0 || this.mode == 4) {
            this.mode = (this.mode + 1) % 5;
        }
        else {
            this.mode = (this.mode - 1) % 5;
        }

        if(resetShift) {
            this.shiftState = 0;
        }

        this.justTyped = typed;
    }
}
