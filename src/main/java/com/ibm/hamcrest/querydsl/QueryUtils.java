package com.ibm.hamcrest.querydsl;

import com.mysema.query.QueryMetadata;
import com.mysema.query.collections.CollQuery;
import com.mysema.query.jdo.AbstractJDOQuery;
import com.mysema.query.jpa.JPAQueryBase;
import com.mysema.query.sql.AbstractSQLQuery;
import com.mysema.query.sql.ProjectableSQLQuery;
import com.mysema.query.support.ProjectableQuery;

/**
 * Utility class for working with queries.
 */
public class QueryUtils {
  /**
   * Returns QueryDSL metadata for specified QueryDSL query.
   * 
   * @param query a QueryDSL query.
   * @param <Q> type of QueryDSL query.
   * @return QueryDSL metadata for specified QueryDSL query
   */
  @SuppressWarnings("unchecked")
  public static <Q extends ProjectableQuery<?>> QueryMetadata getMetadata(Q query) {
    // Each branch casts to a concrete query type to reach getMetadata, and the first matching type
    // wins; other ProjectableQuery subtypes reach the final exception.
    if (query instanceof CollQuery) {
      return ((CollQuery) query).getMetadata();
    } else if (query instanceof AbstractSQLQuery<?>) {
      return ((AbstractSQLQuery<?>) query).getMetadata();
    } else if (query instanceof ProjectableSQLQuery<?>) {
      return ((ProjectableSQLQuery<?>) query).getMetadata();
    } else if (query instanceof JPAQueryBase<?>) {
      return ((JPAQueryBase<?>) query).getMetadata();
    } else if (query instanceof AbstractJDOQuery<?>) {
      return ((AbstractJDOQuery<?>) query).getMetadata();
    } else {
      // A null query fails every instanceof test and throws NullPointerException from getClass
      // instead.
      throw new RuntimeException("Unsupported query type: " + query.getClass());
    }
  }
}
