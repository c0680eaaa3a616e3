/*
 * Checks an editor's shared key state on each timer tick and commits in two stages: once a
 * released key has waited longer than options.speed, the pending character is typed, and when that
 * leaves pendingCommit set, a later tick past the same delay calls finishInput.
 */
package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

/**
 * Timer task that acts on the editor once no key has been pressed for more than sm3.options.speed
 * milliseconds.
 */
public final class IdleCheckTask extends TimerTask
{
	public TextEditorCanvas editor;

	public IdleCheckTask(TextEditorCanvas c)
	{
		super();
		editor = c;
	}

	public final void run()
	{
		if(editor.released && editor.composing && !editor.repeated)
		{
			if(editor.keypad.mode != 4 && System.currentTimeMillis() - editor.lastKeyTime > sm3.options.speed && !editor.pendingCommit)
			{
				if(editor.keypad.mode == 1)
				{
					// A result of 2 restarts the clock and defers finishInput to the pendingCommit
					// branch below; a result of 1 finishes at once.
					int result = editor.typeCharacter(false);
					if(result != 2)
					{
						if(result == 1)
							editor.finishInput(false, true, false);
					}
					else
					{
						editor.lastKeyTime = System.currentTimeMillis();
						editor.pendingCommit = true;
					}
				}
				else
				if(editor.keypad.shiftState == 3 || editor.keypad.shiftState == 1 || editor.keypad.shiftState == 2)
				{
					editor.lastKeyTime = System.currentTimeMillis();
					editor.pendingCommit = true;
					editor.typeCharacter(true);
					editor.repaint();
				} else
				{
					editor.typeCharacter(true);
					editor.pendingCommit = false;
					editor.repaint();
				}
			}
		} else
		if(editor.pendingCommit && System.currentTimeMillis() - editor.lastKeyTime > sm3.options.speed)
		{
			editor.pendingCommit = false;
			editor.finishInput(false, true, true);
		}
	}
}
