/*
 * Empty package-private class with no members or behavior.
 */
package raltafen.fineweather.widget.fragments;

class FragmentStub {

}
