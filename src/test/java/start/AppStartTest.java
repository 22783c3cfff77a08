package start;

/** The start's test (job A1) under the name the build's test run picks up. */
public class AppStartTest extends AppStart {
}
