/*
 * Clears the 176x220 screen to white and draws a logo image 72 pixels down; the image is loaded in
 * the constructor and dropped by release.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen {
	
	private Image logoImage;
	
	public SplashScreen() {
		loadLogo();
	}
	
	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 176, 220);
		g.drawImage(logoImage, 0, 72, Graphics.TOP|Graphics.LEFT);
	}
	
	private void loadLogo() {
		try {
			logoImage = Image.createImage("/Logo_WooWorld.png");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void release() {
		logoImage = null;
	}
	
}
