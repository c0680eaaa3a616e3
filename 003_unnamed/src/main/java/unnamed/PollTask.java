package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

/**
 * Timer task that drives status polling and the idle state of one TextEditorCanvas.
 */
public final class PollTask extends TimerTask {
    public PollTask(TextEditorCanvas baseScreen) {
        screen = baseScreen;
    }

    public final void run() {
        // variable assignments
        TextEditorCanvas s;

        // screen is not active: only let a pending idle state expire
        if (!(s = screen).released || !s.composing || s.repeated) {
            // While the screen is hidden, paused or stopped, only a pending idle state is expired
            // after options.speed milliseconds. That way the screen is current when it returns.
            if (s.pendingCommit) {
                if (System.currentTimeMillis() - s.lastKeyTime > sm3.options.speed)
                {
                    s.pendingCommit = false;
                    s.finishInput(false, true, true);
                }
            }

            // nothing more to do
            return;
        }

        // if the message has seen final state, don't check it again
        if (s.keypad.mode != 4 && System.currentTimeMillis() - s.lastKeyTime > sm3.options.speed && !s.pendingCommit) {
            // Fetch result 2 starts an idle period from now; result 1 only redraws.
            if (s.keypad.mode == 1) {
                int fetchResult;
                fetchResult = screen.typeCharacter(false);

                if (fetchResult == 2) {
                    s.lastKeyTime = System.currentTimeMillis();
                    s.pendingCommit = true;
                } else if (fetchResult == 1) {
                    s.finishInput(false, true, false);
                }
            } else if (s.keypad.shiftState == 3 ||
                       s.keypad.shiftState == 1 ||
                       s.keypad.shiftState == 2) {
                // The time is stamped and idle set before fetching, so the next fetch waits a full
                // options.speed interval.
                s.lastKeyTime = System.currentTimeMillis();
                s.pendingCommit = true;
                s.typeCharacter(true);
                s.repaint();
            } else {
                s.typeCharacter(true);
                s.pendingCommit = false;
                s.repaint();
            }
        }
    }

    public TextEditorCanvas screen;
}
