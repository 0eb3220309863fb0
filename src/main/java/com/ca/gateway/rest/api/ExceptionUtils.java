package com.ca.gateway.rest.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utilities for processing objects of type {@link java.lang.Throwable}.
 */
public class ExceptionUtils {

  /**
   * Obtains the {@link Throwable root exception} from an exception chain.
   * @param t the exception whose cause chain is followed
   * @return the root exception in the exception chain
   */
  @NotNull
  public static Throwable unnestToRoot(final Throwable t) {
    final Throwable cause = t.getCause();
    return (cause == null) ? t : unnestToRoot(cause);
  }

  /**
   * @param t with a {@link Throwable#getCause()} that is possibly {@code null}
   * @param expectedCause type of {@link java.lang.Exception exception expected as a cause}
   * @param <T> a {@link java.lang.Class class} of some sub-class of {@link java.lang.Throwable}.
   * @return the first Throwable in the chain starting at {@code t} that is of type {@code expectedCause}, or {@code null}
   * if there is no such exception in the exception chain.
   */
  @Nullable
  public static <T extends Throwable> T getCauseIfCausedBy(
      final Throwable t,
      final Class<T> expectedCause) {

    for (Throwable cause = t; (cause != null); cause = cause.getCause())
        if (expectedCause.isAssignableFrom(cause.getClass()))
            return expectedCause.cast(cause);
    return null;
  }

  /**
   * @param t with a {@link Throwable#getCause()} that is possibly {@code null}
   * @param expectedCause type of {@link java.lang.Exception exception expected as a cause}
   * @return true if the exception chain contains an exception of the expected type.
   */
  @SuppressWarnings("unchecked")
  public static boolean causedBy(
      final Throwable t,
      final Class expectedCause) {

    return (getCauseIfCausedBy(t, expectedCause) != null);
  }
}
