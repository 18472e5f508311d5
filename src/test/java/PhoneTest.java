import org.junit.After;
import org.junit.Before;

/** Starts the game at its main menu before each test, and ends it after. */
public abstract class PhoneTest {

    protected Phone phone;

    @Before
    public void start() throws Exception {
        phone = Phone.start();
    }

    @After
    public void close() {
        phone.close();
    }
}
