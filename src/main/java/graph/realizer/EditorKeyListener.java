package graph.realizer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A simple KeyListener that finishes editing when the editor's trigger key
 * is released.
 */
class EditorKeyListener implements KeyListener {
    
    private final TextEditor editor;

    EditorKeyListener(TextEditor editor) {
        this.editor = editor;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Only releasing the editor's trigger key ends editing; all other keys are ignored.
        if (editor.isActive() && e.getKeyCode() == editor.triggerKey) {
            editor.finish();
        }
        // This is checked after finish, so the listener detaches during the same release that
        // ended editing.
        if (!editor.isActive()) {
            // detach once the editor is no longer active
            editor.component.removeKeyListener(this);
            editor.keyListener = null;
        }
    }
}
