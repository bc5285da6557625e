/*
 * Paints a 16 by 16 icon: a white 14-pixel square with a black border and one horizontal line
 * across its middle, and restores the caller's graphics color afterwards.
 */
package app.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CollapseIcon
  implements Icon
{
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    Color old = g.getColor();
    g.setColor(Color.white);
    g.fillRect(x + 1, y + 1, 14, 14);
    g.setColor(Color.black);
    g.drawLine(x + 4, y + 8, x + 12, y + 8);
    g.drawRect(x + 1, y + 1, 14, 14);
    g.setColor(old);
  }

  public int getIconWidth() {  return 16; } 
  public int getIconHeight() { return 16; }

}
