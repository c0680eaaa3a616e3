package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

/**
 * Timer task that commits the pending multi-tap character of one TextEditorCanvas once no key
 * has been pressed for sm3.options.speed milliseconds.
 */
public final class IdleCommitTask extends TimerTask {
    public IdleCommitTask(TextEditorCanvas editor) {
        this.editor = editor;
    }

    public final void run() {
        // no key waits to be committed: only let a pending commit expire
        if (!editor.released || !editor.composing || editor.repeated) {
            // Until a released key is composing, only a pending commit is finished, after
            // options.speed milliseconds.
            if (editor.pendingCommit) {
                if (System.currentTimeMillis() - editor.lastKeyTime > sm3.options.speed)
                {
                    editor.pendingCommit = false;
                    editor.finishInput(false, true, true);
                }
            }

            // nothing more to do
            return;
        }

        // mode 4 (digits) commits at once, so there is nothing to commit here
        if (editor.keypad.mode != 4 && System.currentTimeMillis() - editor.lastKeyTime > sm3.options.speed && !editor.pendingCommit) {
            // Result 2 starts a pending commit from now; result 1 finishes the input.
            if (editor.keypad.mode == 1) {
                int result = editor.typeCharacter(false);

                if (result == 2) {
                    editor.lastKeyTime = System.currentTimeMillis();
                    editor.pendingCommit = true;
                } else if (result == 1) {
                    editor.finishInput(false, true, false);
                }
            } else if (editor.keypad.shiftState == 3 ||
                       editor.keypad.shiftState == 1 ||
                       editor.keypad.shiftState == 2) {
                // The time is stamped and the commit set pending before typing, so the commit waits a
                // full options.speed interval.
                editor.lastKeyTime = System.currentTimeMillis();
                editor.pendingCommit = true;
                editor.typeCharacter(true);
                editor.repaint();
            } else {
                editor.typeCharacter(true);
                editor.pendingCommit = false;
                editor.repaint();
            }
        }
    }

    public TextEditorCanvas editor;
}
