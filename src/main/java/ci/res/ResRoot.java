package ci.res;

/**
 * Anchor class for the program's resources: MainFrame finds dlg-main.xml and eqn.gif beside it.
 */
public class ResRoot
{
}
