package graph.realizer;

import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

/**
 * Edits text in a Swing text component until its trigger key is released.
 */
public class TextEditor {
  final JTextComponent component;
  final int triggerKey;
  private boolean active;
  KeyListener keyListener;

  public TextEditor(JTextComponent component, int triggerKey) {
    this.component = component;
    this.triggerKey = triggerKey;
  }

  /**
   * Begins editing: the editor is active and listens to the component's keys.
   */
  public void startEditing() {
    active = true;
    if (keyListener == null) {
      keyListener = new EditorKeyListener(this);
      component.addKeyListener(keyListener);
    }
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Ends editing; the text stays in the component.
   */
  public void finish() {
    active = false;
  }
}
