/*
 * Declares an empty package-private class that has no members.
 */
package raltafen.fineweather.widget.jobs;

class UpdateJobStub {
}
