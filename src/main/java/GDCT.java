/*
 * Entry point that shows a fixed-size, non-resizable intro window, then builds the main window
 * with a reference to it and centers it on the screen.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

public class GDCT{
  public static void main(String[] arg){
    GDCTIntro sp = new GDCTIntro();

  //Centers intro window

  Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension frameSize = sp.getSize();
  if (frameSize.height > dim.height) frameSize.height = dim.height;
  if (frameSize.width > dim.width) frameSize.width = dim.width;
  sp.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);

  sp.setSize(309,276);
  sp.setResizable(false);
  sp.setVisible(true);

  Component frame = new MainWindow(sp);

  //Centers main window

  dim = Toolkit.getDefaultToolkit().getScreenSize();
  // Sizes larger than the screen are clamped so the offsets stay non-negative; for example, a
  // 640-wide frame on a 1024-wide screen gets x = 192.
  frameSize = frame.getSize();
  if (frameSize.height > dim.height) frameSize.height = dim.height;
  if (frameSize.width > dim.width) frameSize.width = dim.width;
  frame.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);

  frame.setVisible(true);
  }
}
